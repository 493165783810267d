package app.common.core.bean;

import java.io.Serializable;

/**
 * The outer part of a server answer: status is "success" or "fail"; subclasses add the data part.
 */
public class BaseBean<T> implements Serializable {
    /**
     * Filled by Gson from the answer's "status" field.
     */
    public String status;

    public String getStatus() {
        return status;
    }
}
