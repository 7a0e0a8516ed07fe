package co.alrorex.comm.reconstruction.api;

/**
 * One response: the HTTP status (or -1 I/O failure, -3 malformed URL) and the body read.
 */
public class AlrorexResponseBean {
	int state;
	String value;

	public boolean isSuccess() {
		return state >= 200 && state < 300;
	}

	public boolean isServerError() {
		return state >= 500;
	}
}
