/* Stand-in for the service's upload: accepted. */
package com.nd.commplatform.store;

public class ProfileUploader extends Task {}
