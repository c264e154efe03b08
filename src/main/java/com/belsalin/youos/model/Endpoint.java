package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;

/**
 * Host and port of a server. The protocol is added by the api client.
 */
public class Endpoint
        implements
        Serializable {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String url;

    @TaggedFieldSerializer.Tag(1)
    private String port;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
