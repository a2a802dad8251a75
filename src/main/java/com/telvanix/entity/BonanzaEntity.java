package com.telvanix.entity;

/** A bonanza row; OfferActivity keeps an (unused) list of them, BonanzaOutputModel is the parsed row. */
public class BonanzaEntity {
}
