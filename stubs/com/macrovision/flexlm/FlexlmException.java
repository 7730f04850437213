// Stand-in for the licence client's exception type, which no package registry serves.
package com.macrovision.flexlm;

public class FlexlmException extends Exception
{
  public FlexlmException(String message)
  {
    super(message);
  }
}
