package com.solravo.alralin_devia.imageeditlibrary.editimage.model;

/**
 * An entry of the sticker panel's list.
 */
public class StickerBean {
}
