// Stand-in for the WeChat OpenSDK WXMediaMessage: the content of a share (media object and thumbnail).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /** The shared content, e.g. a WXImageObject. */
    public IMediaObject mediaObject;
    /** Thumbnail image bytes. */
    public byte[] thumbData;

    public interface IMediaObject {
    }
}
