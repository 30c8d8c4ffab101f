package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallChosenBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
