package com.lorrevia.cxiao.util;

/**
 * 用于占位
 */
class EmptyPlaceholder {}
