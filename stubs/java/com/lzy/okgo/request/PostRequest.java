// Stand-in for OkGo 2's com.lzy.okgo.request.PostRequest.
package com.lzy.okgo.request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
