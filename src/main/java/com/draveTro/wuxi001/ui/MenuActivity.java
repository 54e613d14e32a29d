/*
 * Declares an abstract BaseActivity subtype that adds no members.
 */
package com.draveTro.wuxi001.ui;

public abstract class MenuActivity extends BaseActivity
{
}
