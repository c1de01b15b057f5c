package com.priterix.qipao;

public final class R {

}
