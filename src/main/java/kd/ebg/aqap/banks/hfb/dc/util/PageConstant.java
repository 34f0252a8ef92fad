package kd.ebg.aqap.banks.hfb.dc.util;

/**
 * 明细分页常量
 */
public class PageConstant {
    //每页明细条数
    public static final Integer Size = 10;
}
