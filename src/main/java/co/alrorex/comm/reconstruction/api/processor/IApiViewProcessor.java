package co.alrorex.comm.reconstruction.api.processor;

/**
 * Receives the outcome of one api request on the UI thread.
 */
public interface IApiViewProcessor {

	void doSuccess(String body) throws Exception;

	void doError(int state, String body) throws Exception;

	void serverError();

	void localError();

	void connectError(int state, String body) throws Exception;

	void notAuth(String body);

	void beginToReceive();

	void endToReceive();

	void showMessageDialog(String content);
}
