/*
 * Reply holding only a code and message; toLazyResponse copies both into a new raw LazyResponse
 * whose data stays null.
 */
package hc.com.robot.http.response;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    
    public int code;
    public String message;
    
    public LazyResponse toLazyResponse() {
        LazyResponse response = new LazyResponse();
        response.code = code;
        response.message = message;
        return response;
    }
}
