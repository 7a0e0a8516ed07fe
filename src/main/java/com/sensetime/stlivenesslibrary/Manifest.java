package com.sensetime.stlivenesslibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The only permission here, named under the com.dornenex.puhui package.
   */
  public static final class permission {
    /**
     * 极光推送接收消息的权限名称
     */
    public static final String JPUSH_MESSAGE="com.dornenex.puhui.permission.JPUSH_MESSAGE";
  }
}
