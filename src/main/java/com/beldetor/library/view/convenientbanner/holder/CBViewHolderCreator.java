package com.beldetor.library.view.convenientbanner.holder;

/**
 * Makes one holder per banner page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
