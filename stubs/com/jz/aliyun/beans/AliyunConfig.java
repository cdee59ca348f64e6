// Stand-in for the maker's Aliyun library, which is not served: the OSS config that this library builds and reads.
package com.jz.aliyun.beans;

/**
 * 功能描述:一个OSS bucket的访问配置
 */
public class AliyunConfig {

    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String bucket;

    /**
     * 方法实现说明:按endpoint, key和bucket生成配置
     */
    public static AliyunConfig of(String endpoint, String accessKeyId, String accessKeySecret, String bucket){
        AliyunConfig config = new AliyunConfig();
        config.endpoint = endpoint;
        config.accessKeyId = accessKeyId;
        config.accessKeySecret = accessKeySecret;
        config.bucket = bucket;
        return config;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }
}
