/*
 * Plain data record holding an id, a name and a drag flag; the id and name have getter and setter
 * pairs, while the flag is written only through its setter.
 */
package com.fensano.dianzhuan.ui.recycletyle.data;

public class ExampleDataProvider {

    public static class ConcreteData {
        private int id;
        private String name;
        private boolean iscandrag;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public void setIscandrag(boolean iscandrag) { this.iscandrag = iscandrag; }
    }
}
