// Stand-in for the AppLovin SDK; no ad server behind it.
package com.applovin.sdk;

public interface AppLovinAd {
}
