package com.pingan.frame.tools.net;

/**
 * The engine's request parameters (hfasynchttp RequestParams) under the name the frame's client
 * takes.
 */
public class RequestParams extends com.garnonia.hyperion.core.hfasynchttp.http.RequestParams {
}
