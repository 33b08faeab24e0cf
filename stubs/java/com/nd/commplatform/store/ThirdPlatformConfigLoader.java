/* Stand-in for the service's third-party platform config: none. */
package com.nd.commplatform.store;

public class ThirdPlatformConfigLoader extends Task {}
