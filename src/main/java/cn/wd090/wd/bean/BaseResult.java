package cn.wd090.wd.bean;

import java.io.Serializable;

/**
 * The outcome of one request, handed to the screen in a Bundle: the method called, the status
 * (NetControl.SUCCESS_REQ or not), the server's message and the parsed data.
 */
public class BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String method;
	private int status;
	private String message;
	/**
	 * The parsed bean; it need not be Serializable, the Bundle never leaves the process.
	 */
	private Object obj;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

}
