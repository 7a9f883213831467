// Stand-in for the MiQuWan channel SDK: the player's real-name check.
package com.mqaw.sdk.entity;

public class RealNameInfo {
}
