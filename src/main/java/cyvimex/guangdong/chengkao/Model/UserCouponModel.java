/*
 * Holds a user's coupon data as one plain object with a single DataEntity inside, which carries
 * four counts and four lists of coupon records. Every field is written only through its setter and
 * read through its getter, with no checks or derived values, so whatever fills the object decides
 * what each count and list contains. The four record types share couponId, userId, money and
 * description, and only NoUsedCouponsEntity adds a useDate string. No constructor is declared, so
 * every field starts at zero or null until it is set.
 */
package cyvimex.guangdong.chengkao.Model;

import java.util.List;

public class UserCouponModel {

    /**
     * Null until setData is called, so chaining getData() into a DataEntity getter on an unset
     * model throws a NullPointerException.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an outer UserCouponModel instance.
     */
    public static class DataEntity {

        /**
         * The counts are stored apart from the lists below and none is computed from a list, so
         * allCouponCount can read 3 while allCoupons holds 2 records or is null.
         */
        private int allCouponCount;
        private int usedCouponCount;
        private int noUsedCouponCount;
        private int disabledCouponCount;
        /**
         * Each list has its own record type even where the fields are identical, so a record from
         * one list cannot be added to another without copying its values across.
         */
        private List<AllCouponsEntity> allCoupons;
        private List<UsedCouponsEntity> usedCoupons;
        private List<NoUsedCouponsEntity> noUsedCoupons;
        private List<DisabledCouponsEntity> disabledCoupons;

        public void setAllCouponCount(int allCouponCount) {
            this.allCouponCount = allCouponCount;
        }

        public void setUsedCouponCount(int usedCouponCount) {
            this.usedCouponCount = usedCouponCount;
        }

        public void setNoUsedCouponCount(int noUsedCouponCount) {
            this.noUsedCouponCount = noUsedCouponCount;
        }

        public void setDisabledCouponCount(int disabledCouponCount) {
            this.disabledCouponCount = disabledCouponCount;
        }

        /**
         * The list reference is stored as given, so later changes the caller makes to that list
         * show up here.
         */
        public void setAllCoupons(List<AllCouponsEntity> allCoupons) {
            this.allCoupons = allCoupons;
        }

        public void setUsedCoupons(List<UsedCouponsEntity> usedCoupons) {
            this.usedCoupons = usedCoupons;
        }

        public void setNoUsedCoupons(List<NoUsedCouponsEntity> noUsedCoupons) {
            this.noUsedCoupons = noUsedCoupons;
        }

        public void setDisabledCoupons(List<DisabledCouponsEntity> disabledCoupons) {
            this.disabledCoupons = disabledCoupons;
        }

        public int getAllCouponCount() {
            return allCouponCount;
        }

        public int getUsedCouponCount() {
            return usedCouponCount;
        }

        public int getNoUsedCouponCount() {
            return noUsedCouponCount;
        }

        public int getDisabledCouponCount() {
            return disabledCouponCount;
        }

        /**
         * Returns the stored reference itself, so changing the returned list changes this object's
         * data; the result is null if the list was never set.
         */
        public List<AllCouponsEntity> getAllCoupons() {
            return allCoupons;
        }

        public List<UsedCouponsEntity> getUsedCoupons() {
            return usedCoupons;
        }

        public List<NoUsedCouponsEntity> getNoUsedCoupons() {
            return noUsedCoupons;
        }

        public List<DisabledCouponsEntity> getDisabledCoupons() {
            return disabledCoupons;
        }

        /**
         * Record type for the allCoupons list, holding coupon and owner identifiers, an amount and
         * a text description.
         */
        public static class AllCouponsEntity {

            private int couponId;
            private int userId;
            /**
             * Amount held as a whole int; this class attaches no unit or scale to it.
             */
            private int money;
            private String description;

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getCouponId() {
                return couponId;
            }

            public int getUserId() {
                return userId;
            }

            public int getMoney() {
                return money;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * Same four fields as AllCouponsEntity, kept as a separate type for the usedCoupons list.
         */
        public static class UsedCouponsEntity {

            private int couponId;
            private int userId;
            private int money;
            private String description;

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getCouponId() {
                return couponId;
            }

            public int getUserId() {
                return userId;
            }

            public int getMoney() {
                return money;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * Record type for the noUsedCoupons list, and the only one of the four with a useDate
         * field.
         */
        public static class NoUsedCouponsEntity {

            private int couponId;
            private int userId;
            private int money;
            /**
             * Kept as a raw String with no parsing or format check, so its format is whatever the
             * setter was given.
             */
            private String useDate;
            private String description;

            public String getUseDate() {
                return useDate;
            }

            public void setUseDate(String useDate) {
                this.useDate = useDate;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getCouponId() {
                return couponId;
            }

            public int getUserId() {
                return userId;
            }

            public int getMoney() {
                return money;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * Record type for the disabledCoupons list, with the same four fields as AllCouponsEntity
         * and no date.
         */
        public static class DisabledCouponsEntity {

            private int couponId;
            private int userId;
            private int money;
            private String description;

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getCouponId() {
                return couponId;
            }

            public int getUserId() {
                return userId;
            }

            public int getMoney() {
                return money;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
