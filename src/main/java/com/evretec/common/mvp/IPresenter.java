/*
 * Empty presenter interface that declares no methods.
 */
package com.evretec.common.mvp;

public interface IPresenter {
}
