/*
 * Holds a doctor's label list and a count object together, matching the docLabel and doc keys in
 * the sample below.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewDocInfoBeen implements Serializable {
    /**
     * docLabel : [{"adTitle":"未认证","id":1}]
     * doc : {"answer":10,"header":"","id":1,"name":"","patient":2,"star":5,"workingtime":1}
     */

    private List<NewDocInfoLabelBeen> docLabel = new ArrayList<>();
    /**
     * Both fields start non-null, so a default instance gives an empty label list and an empty
     * count object. The constructor and the setters can still replace either one with null.
     */
    private NewDocInfoCountBeen doc = new NewDocInfoCountBeen();

    public NewDocInfoBeen() {
    }

    public NewDocInfoBeen(List<NewDocInfoLabelBeen> docLabel, NewDocInfoCountBeen doc) {
        this.docLabel = docLabel;
        this.doc = doc;
    }

    public List<NewDocInfoLabelBeen> getDocLabel() {
        return docLabel;
    }

    public void setDocLabel(List<NewDocInfoLabelBeen> docLabel) {
        this.docLabel = docLabel;
    }

    public NewDocInfoCountBeen getDoc() {
        return doc;
    }

    public void setDoc(NewDocInfoCountBeen doc) {
        this.doc = doc;
    }

    /**
     * The output starts with the label DocInfoBeen, not this class's name, which matters when
     * searching logs for it.
     */
    @Override
    public String toString() {
        return "DocInfoBeen{" +
                "docLabel=" + docLabel +
                ", doc=" + doc +
                '}';
    }
}
