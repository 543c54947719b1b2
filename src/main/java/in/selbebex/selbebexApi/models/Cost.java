/*
 * Describes one car cost whose customFields hold data that varies by cost type: litres and price
 * per litre, a start and end date, or parts with labor, parts and additional costs. Each
 * CustomField constructor fills one group and leaves the rest at defaults.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class Cost {
    public int id;

    public String costName;
    public String type;
    public float value;
    public long date;
    public int mileage;
    public int carId;

    public String costType;
    public CustomField customFields;

    public static class CustomField {
        public String litres;
        public float perLitre;

        public long startDate;
        public long endDate;

        public List<String> parts;
        public String laborCost;
        public String partsCost;
        public String additionalCosts;


        public CustomField(String litres, float perLitre) {
            this.litres = litres;
            this.perLitre = perLitre;
        }

        public CustomField(long start, long end) {
            this.startDate = start;
            this.endDate = end;
        }

        public CustomField(List<String> parts, String laborCost,
                           String partsCost, String additionalCosts) {
            this.parts = parts;
            this.laborCost = laborCost;
            this.partsCost = partsCost;
            this.additionalCosts = additionalCosts;
        }


        /**
         * Appends a comma after every entry, e.g. [oil, filter] gives oil,filter, with a trailing
         * comma; a null list gives an empty string.
         */
        public String getParts() {
            String parts = "";
            if(this.parts != null) {
                for(String part : this.parts) {
                    parts += part + ",";
                }
            }

            return parts;
        }
    }
}
