/* Stand-in for the service's feedback: accepted. */
package com.nd.commplatform.service.user;

public class FeedbackSender extends com.nd.commplatform.store.Task {}
