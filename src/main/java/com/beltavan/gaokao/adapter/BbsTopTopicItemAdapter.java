package com.beltavan.gaokao.adapter;

/**
 * Only declared by the forum screens; nothing builds or calls it.
 */
public class BbsTopTopicItemAdapter {
}
