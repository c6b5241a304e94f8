/*
 * Declares what an SSL setup supplies: protocol versions, cipher suites, a socket factory, the SSL
 * protocol name, whether certificates are checked, and a hostname verifier.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public interface SslConfig {

    /**
     * 指定TLS版本
     */
    public String[] getProtocols();

    /**
     * 指定加密组件
     */
    public String[] getCipherSuites();

    /**
     * 获取SSLSocketFactory
     */
    public SSLSocketFactory getSSLSocketFactory();

    /**
     * 获取SSL协议名
     */
    public String getSslProtocol();

    /**
     * 指定是否通过证书校验
     */
    public boolean isNeedCertCheck();

    /**
     * 获取主机名校验器
     */
    public HostnameVerifier getHostnameVerifier();
}
