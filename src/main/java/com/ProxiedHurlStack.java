/*
 * Opens each Volley connection either directly or through a proxy chosen by an integer type, and
 * gives each stack a string form that MySingleton uses to keep one request queue per proxy.
 */
package com;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * A HurlStack whose connections go through a proxy. The type takes Mellalix_Volley's HTTP (1),
 * DIRECT (2, no proxy) or SOCKS (3).
 */
public class ProxiedHurlStack extends HurlStack {
    private final String address;
    private final int port;
    private final int type;

    public ProxiedHurlStack(String address, int port, int type) {
        this.address = address;
        this.port = port;
        this.type = type;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // Type 2 ignores the address and port and bypasses any default proxy.
        if (type == 2) return (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        // A bad type is not caught by the constructor; it fails each request when the connection
        // is opened.
        if (type != 1 && type != 3) throw new IOException("unknown proxy type " + type);
        return (HttpURLConnection) url.openConnection(new Proxy(type == 3 ? Proxy.Type.SOCKS : Proxy.Type.HTTP,
                new InetSocketAddress(address, port)));
    }

    @Override
    public String toString() {
        // Stacks with equal type, address and port produce the same key, so they share one queue.
        return type + ":" + address + ":" + port;
    }
}
