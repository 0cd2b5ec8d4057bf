// Stand-in for the Facebook Audience Network SDK's AdError (here always a "no fill").
package com.facebook.ads;

public class AdError {
}
