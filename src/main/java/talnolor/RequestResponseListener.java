/*
 * Observer called with request data and with response data.
 */
package talnolor;

public interface RequestResponseListener {
    void onRequest(HttpRequestData2 spfRequestData);

    void onResponse(HttpResponseData response);
}
