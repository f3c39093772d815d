/*
 * Holds one filter group and its choices as plain public fields. The constructor starts an empty
 * list, so addOption can append FilterOption entries built from a name and a numeric value, whose
 * id stays 0.
 */
package app.pelrira.gtdhotelui.fragments.result;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterGroup{
    public String groupName;
    public String groupType;
    public int type;
    public String displayTitle;
    public List<FilterOption> options;
    public static class FilterOption{
        public int id;
        public String name;
        public double value;
        public FilterOption() {
        }
        public FilterOption(String name, double value) {
            this.name = name;
            this.value = value;
        }
    }

    public HotelFilterGroup() {
        this.options = new ArrayList<>();
    }

    public void addOption(String name, double value){
        this.options.add(new FilterOption(name,value));
    }
}
