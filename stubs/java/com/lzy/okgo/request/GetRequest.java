// Stand-in for OkGo 2's com.lzy.okgo.request.GetRequest.
package com.lzy.okgo.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
