// Stand-in for the Aliyun device security SDK's session: a result code and the session token.
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;
}
