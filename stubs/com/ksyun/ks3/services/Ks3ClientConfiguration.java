// Stand-in for the KS3 SDK's com.ksyun.ks3.services.Ks3ClientConfiguration.
package com.ksyun.ks3.services;

public class Ks3ClientConfiguration {
    private boolean domainMode;

    public static Ks3ClientConfiguration getDefaultConfiguration() {
        return new Ks3ClientConfiguration();
    }

    public void setDomainMode(boolean domainMode) {
        this.domainMode = domainMode;
    }
}
