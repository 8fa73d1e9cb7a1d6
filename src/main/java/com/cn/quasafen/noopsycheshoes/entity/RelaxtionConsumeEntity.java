package com.cn.quasafen.noopsycheshoes.entity;

/**
 * A relaxtion_consume row: the same columns as a time_consume row.
 */
public class RelaxtionConsumeEntity extends TimeConsumeEntity {
}
