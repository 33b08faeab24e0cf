/* Stand-in for the service's third-party account type: none. */
package com.nd.commplatform.store;

public class ThirdPartyTypeLoader extends Task {}
