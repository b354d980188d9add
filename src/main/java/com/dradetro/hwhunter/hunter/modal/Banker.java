/*
 * Plain data holder for the reply to HunterApi.getAuthorData: a few top-level string fields plus a
 * list of Result entries, each carrying name, right, url and zbid strings. Nothing is validated or
 * derived, so every getter returns exactly what was last stored, and result is null until
 * something sets it.
 */
package com.dradetro.hwhunter.hunter.modal;

import java.io.Serializable;
import java.util.List;

public class Banker implements Serializable {
    private String admsg;
    private String message;
    /**
     * Null until set, so callers iterating it must check first; a missing list and an empty list
     * are distinct states here.
     */
    private List<Result> result;
    private String show;
    private String showmsg;
    private String state;

    public String getAdmsg() {
        return admsg;
    }

    public void setAdmsg(String admsg) {
        this.admsg = admsg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getShowmsg() {
        return showmsg;
    }

    public void setShowmsg(String showmsg) {
        this.showmsg = showmsg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Non-static inner class, so each Result is bound to an enclosing Banker instance and cannot
     * be created without one.
     */
    public class Result implements Serializable {
        private String name;
        private String right;
        private String url;
        private String zbid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getZbid() {
            return zbid;
        }

        public void setZbid(String zbid) {
            this.zbid = zbid;
        }
    }
}
