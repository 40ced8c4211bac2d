/*
 * Base for JSON clients whose constructor calls the subclass's setHost, which runs before any
 * subclass field initializers, to fill appHost.
 */
package com.wy.common.client.impl;

import com.wy.bean.Update;

/**
 * JSON 接口客户端基类: 子类在 setHost 中设置 appHost
 */
public abstract class JsonAppClient {

    protected String appHost;

    public JsonAppClient() {
        setHost();
    }

    public abstract void setHost();

    public abstract Update checkVersion() throws Exception;
}
