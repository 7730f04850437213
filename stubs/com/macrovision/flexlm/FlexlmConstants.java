// Stand-in for the licence client's constants interface, which no package registry serves.
// VendorSetup reads none of its constants, so it declares none.
package com.macrovision.flexlm;

public interface FlexlmConstants
{
}
