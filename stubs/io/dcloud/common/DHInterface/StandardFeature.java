/*
 * Stand-in for the DCloud 5+ runtime's base class of native APIs (the host runtime is not rebuilt
 * here). SDK.exec calls a feature's methods as the page's bridge would.
 */
package io.dcloud.common.DHInterface;

public class StandardFeature {
}
