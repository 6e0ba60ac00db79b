/*
 * Gson model for the clickstatsbytime reply: the common reply fields plus returninfo as a list of
 * per-function click counts. Field names must match the JSON keys for Gson to fill them.
 */
package com.belnodor.template.five.shuju;

import java.util.List;

public class ShujuBena {

    /**
     * 功能统计返回数据
     * sess, io, obj, act, perf, perf_sk, status, ustr : 通用返回字段
     * returninfo : [{"function_name":功能名称,"functionclicks_num":点击次数}]
     */

    private String sess;
    private String io;
    private String obj;
    private String act;
    private double perf;
    private Object perf_sk;
    private String status;
    private String ustr;
    /**
     * A JSON array in this reply; AppDataActivity reads it and hands it straight to
     * ShujuBdAdapter.
     */
    private List<ReturninfoBean> returninfo;

    public String getSess() {
        return sess;
    }

    public void setSess(String sess) {
        this.sess = sess;
    }

    public String getIo() {
        return io;
    }

    public void setIo(String io) {
        this.io = io;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public double getPerf() {
        return perf;
    }

    public void setPerf(double perf) {
        this.perf = perf;
    }

    public Object getPerf_sk() {
        return perf_sk;
    }

    public void setPerf_sk(Object perf_sk) {
        this.perf_sk = perf_sk;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUstr() {
        return ustr;
    }

    public void setUstr(String ustr) {
        this.ustr = ustr;
    }

    public List<ReturninfoBean> getReturninfo() {
        return returninfo;
    }

    public void setReturninfo(List<ReturninfoBean> returninfo) {
        this.returninfo = returninfo;
    }

    /**
     * Static, so Gson can create each row without an enclosing ShujuBena instance.
     */
    public static class ReturninfoBean {
        /**
         * function_name : 功能名称
         * functionclicks_num : 点击次数
         */

        private String function_name;
        /**
         * Declared as int, so a reply without this key leaves 0, and a non-integer value makes
         * parsing fail.
         */
        private int functionclicks_num;

        public String getFunction_name() {
            return function_name;
        }

        public void setFunction_name(String function_name) {
            this.function_name = function_name;
        }

        public int getFunctionclicks_num() {
            return functionclicks_num;
        }

        public void setFunctionclicks_num(int functionclicks_num) {
            this.functionclicks_num = functionclicks_num;
        }
    }
}
