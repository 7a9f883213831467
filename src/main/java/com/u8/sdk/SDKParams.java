/*
 * Wraps the properties read from developer_config.properties; getString gives null for a key that
 * is not present.
 */
package com.u8.sdk;

import java.util.Properties;

/**
 * developer_config.properties中的参数
 */
public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
