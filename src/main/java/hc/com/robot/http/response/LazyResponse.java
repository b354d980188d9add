/*
 * Generic reply envelope carrying a numeric code, a message and a typed data payload, with a
 * multi-line toString.
 */
package hc.com.robot.http.response;

import java.io.Serializable;

public class LazyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int code;
    public String message;
    public T data;


    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + message + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
