// Stand-in for the Facebook Audience Network SDK; no ad server behind it.
package com.facebook.ads;

public interface Ad {
}
