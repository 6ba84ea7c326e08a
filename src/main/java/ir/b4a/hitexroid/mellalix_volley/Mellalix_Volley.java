/*
 * Sends requests through the process-wide MySingleton queue and holds optional proxy settings. A
 * ProxiedHurlStack built from those settings is used only when all three have been set. Cookie
 * support is switched on for the whole process through the JDK's default CookieHandler.
 */
package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.BA;

import com.MySingleton;
import com.ProxiedHurlStack;

@BA.ShortName("Mellalix_Volley")
@BA.ActivityObject
@BA.Version(1.20f)
public class Mellalix_Volley {

    private String ProxyAddress = null;
    /**
     * A value of -1 means unset; SetProxy must supply real values to make the proxy path active.
     */
    private int ProxyPort = -1;
    private int ProxyType = -1;
    public void SetProxy(String proxyAddress, int proxyPort, int proxyType){
        ProxyAddress = proxyAddress;
        ProxyPort = proxyPort;
        ProxyType = proxyType;
    }
    /*
    When invoked with true, cookies will be enabled globally through a default CookieManager
     */
    public void SetCookieEnabled(boolean enabled){
        // Passing false does nothing; it does not remove a cookie manager that was installed
        // earlier.
        if (enabled){
            java.net.CookieManager cookieManager = new java.net.CookieManager();
            java.net.CookieHandler.setDefault(cookieManager);
        }
    }
    public void AddToRequestQueue(BA ba, Mellalix_Request request){
        // All three settings are needed; if any is left at its unset value, the request goes to
        // the plain queue.
        if (ProxyAddress != null && ProxyPort != -1 && ProxyType != -1)
            MySingleton.getmInstance(ba.context).AddToRequestQueue(
                    request.getObject(),
                    new ProxiedHurlStack(ProxyAddress, ProxyPort, ProxyType));
        else MySingleton.getmInstance(ba.context).AddToRequestQueue(request.getObject());
    }

    public Mellalix_RequestQueue GetRequestQueue(BA ba){
        return new Mellalix_RequestQueue(MySingleton.getmInstance(ba.context).getRequestQueue());
    }

    /**
     * Values meant for SetProxy's proxyType argument.
     */
    public int HTTP = 1;
    public int DIRECT = 2;
    public int SOCKS = 3;

}
