/*
 * Empty class, usable only as a type.
 */
package com.nd.commplatform.entry;

public class NdPurchasedProductInfo {
}
