/*
 * Supplies bank selection data for debit payments. BillingATM holds a payer's bank and contact
 * details, and BankInfo is a bank name and code pair. The static factories build fixed sample
 * records and two hard-coded bank lists: a nine-entry short list and a full list of twenty-eight.
 * Each call creates new objects and a new ArrayList, so callers can change what they get without
 * affecting later calls.
 */
package com.vn.pelrira.lib.ui.payments.debit;

import java.util.ArrayList;
import java.util.List;

public class BillingATM {

    /**
     * Plain public fields with no validation. They stay null unless a factory or caller sets them.
     */
    public String bankName;
    public String bankCode;
    public String address;
    public String email;
    public String phone;
    public String fullName;

    /**
     * Returns a fixed sample record with every field filled. Its bankCode equals the code of the
     * fifteenth entry of getBankList and of getBackABankDemo, but its bankName carries an extra
     * prefix. Match banks by code, not by name.
     */
    public static BillingATM getDemoBillingBacABank() {
        BillingATM atm = new BillingATM();
        atm.bankName = "Bac A Bank - Ngân hàng TMCP Bắc Á";
        atm.bankCode = "BacABank";
        atm.address = "1 Sample Street";
        atm.fullName = "Nguyen Van An";
        atm.email = "demo.user@mail.example";
        atm.phone = "0900000000";

        return atm;
    }

    /**
     * Name and code pair used by both list factories. The code is the value to match on; the name
     * is display text.
     */
    public static class BankInfo {
        public String bankName;
        public String bankCode;
    }

    /**
     * Returns a new object with the same name and code as the fifteenth entry of getBankList. That
     * bank is not in getBankListShort.
     */
    public static BankInfo getBackABankDemo(){
        BankInfo item = new BankInfo();
        item.bankName = "Ngân hàng TMCP Bắc Á";
        item.bankCode = "BacABank";

        return item;
    }

    /**
     * Starts as an empty list. The setter replaces it with the caller's own list object rather
     * than a copy, so later changes the caller makes are visible here, and null is stored as
     * given.
     */
    private List<BankInfo> listBankATM = new ArrayList<>();

    public void setBankListATM(List<BankInfo> list){
        listBankATM = list;
    }

    /**
     * Builds nine entries that match the first nine of getBankList in both order and values. A
     * bank added to one list has to be added to the other by hand if they should stay aligned.
     */
    public static List<BankInfo> getBankListShort() {
        List<BankInfo> list = new ArrayList<>();

        BankInfo vcb = new BankInfo();
        vcb.bankName = "NH TMCP Ngoai thuong Viet Nam";
        vcb.bankCode = "Vietcombank";
        list.add(vcb);

        BankInfo techcombank = new BankInfo();
        techcombank.bankName = "Ngân hàng kỹ thương Việt Nam";
        techcombank.bankCode = "TechComBank";
        list.add(techcombank);

        BankInfo agri = new BankInfo();
        agri.bankName = "NH Nông Nghiệp & PTNT Việt Nam";
        agri.bankCode = "AgriBank";
        list.add(agri);

        BankInfo bidvbank = new BankInfo();
        bidvbank.bankName = "Ngân hàng đầu tư và phát triển Việt Nam";
        bidvbank.bankCode = "BIDV";
        list.add(bidvbank);

        BankInfo sacomBank = new BankInfo();
        sacomBank.bankName = "NH TMCP Sài Gòn Thương Tín";
        sacomBank.bankCode = "SacomBank";
        list.add(sacomBank);

        BankInfo eximBank = new BankInfo();
        eximBank.bankName = "Ngân hàng TMCP Xuất nhập khẩu Việt Nam";
        eximBank.bankCode = "Eximbank";
        list.add(eximBank);

        BankInfo pgbank = new BankInfo();
        pgbank.bankName = "NH TMCP Xăng dầu Petrolimex";
        pgbank.bankCode = "PGBank";
        list.add(pgbank);

        BankInfo gpBank = new BankInfo();
        gpBank.bankName = "NH TMCP Dầu Khí Toàn Cầu";
        gpBank.bankCode = "GPBank";
        list.add(gpBank);

        BankInfo namA = new BankInfo();
        namA.bankName = "NH TMCP Nam Á";
        namA.bankCode = "NamABank";
        list.add(namA);

        return list;
    }


    /**
     * Entries are in a fixed order, and positions 1 to 9 repeat the short list. Neither field is a
     * unique key: one bankCode occurs at positions 24 and 26, and two entries share a bankName
     * with different codes.
     */
    public static List<BankInfo> getBankList() {
        List<BankInfo> list = new ArrayList<>();

        BankInfo vcb = new BankInfo();
        vcb.bankName = "NH TMCP Ngoai thuong Viet Nam";
        vcb.bankCode = "Vietcombank";
        list.add(vcb);

        BankInfo techcombank = new BankInfo();
        techcombank.bankName = "Ngân hàng kỹ thương Việt Nam";
        techcombank.bankCode = "TechComBank";
        list.add(techcombank);

        BankInfo agri = new BankInfo();
        agri.bankName = "NH Nông Nghiệp & PTNT Việt Nam";
        agri.bankCode = "AgriBank";
        list.add(agri);

        BankInfo bidvbank = new BankInfo();
        bidvbank.bankName = "Ngân hàng đầu tư và phát triển Việt Nam";
        bidvbank.bankCode = "BIDV";
        list.add(bidvbank);

        BankInfo sacomBank = new BankInfo();
        sacomBank.bankName = "NH TMCP Sài Gòn Thương Tín";
        sacomBank.bankCode = "SacomBank";
        list.add(sacomBank);

        BankInfo eximBank = new BankInfo();
        eximBank.bankName = "Ngân hàng TMCP Xuất nhập khẩu Việt Nam";
        eximBank.bankCode = "Eximbank";
        list.add(eximBank);

        BankInfo pgbank = new BankInfo();
        pgbank.bankName = "NH TMCP Xăng dầu Petrolimex";
        pgbank.bankCode = "PGBank";
        list.add(pgbank);

        BankInfo gpBank = new BankInfo();
        gpBank.bankName = "NH TMCP Dầu Khí Toàn Cầu";
        gpBank.bankCode = "GPBank";
        list.add(gpBank);

        BankInfo namA = new BankInfo();
        namA.bankName = "NH TMCP Nam Á";
        namA.bankCode = "NamABank";
        list.add(namA);

        BankInfo saigonbank = new BankInfo();
        saigonbank.bankName = "NH TMCP Sài Gòn Công Thương";
        saigonbank.bankCode = "SaigonBank";
        list.add(saigonbank);

        BankInfo abBank = new BankInfo();
        abBank.bankName = "NH TMCP An Bình";
        abBank.bankCode = "ABBank";
        list.add(abBank);

        BankInfo mbBank = new BankInfo();
        mbBank.bankName = "Ngân hàng TMCP Quân Đội";
        mbBank.bankCode = "MB";
        list.add(mbBank);

        BankInfo maritimeBank = new BankInfo();
        maritimeBank.bankName = "Ngân hàng TMCP Hàng Hải Việt Nam";
        maritimeBank.bankCode = "MaritimeBank";
        list.add(maritimeBank);

        // Shares its bankName with the entry above but has a different code, so choosing by
        // displayed name cannot tell the two apart.
        BankInfo oceanBank = new BankInfo();
        oceanBank.bankName = "Ngân hàng TMCP Hàng Hải Việt Nam";
        oceanBank.bankCode = "OceanBank";
        list.add(oceanBank);

        BankInfo bacaBank = new BankInfo();
        bacaBank.bankName = "Ngân hàng TMCP Bắc Á";
        bacaBank.bankCode = "BacABank";
        list.add(bacaBank);

        BankInfo vietinbank = new BankInfo();
        vietinbank.bankName = "Ngân hàng TMCP Công thương Việt Nam";
        vietinbank.bankCode = "VietinBank";
        list.add(vietinbank);

        BankInfo shbBank = new BankInfo();
        shbBank.bankName = "Ngân hàng TMCP Sài Gòn - Hà Nội";
        shbBank.bankCode = "SHB";
        list.add(shbBank);

        BankInfo vpbank = new BankInfo();
        vpbank.bankName = "Ngân hàng Việt Nam Thịnh Vượng";
        vpbank.bankCode = "VPBank";
        list.add(vpbank);

        BankInfo donga = new BankInfo();
        donga.bankName = "Ngân hàng TMCP Đông Á";
        donga.bankCode = "DongABank";
        list.add(donga);

        BankInfo tienphong = new BankInfo();
        tienphong.bankName = "Ngân hàng Tiên phong";
        tienphong.bankCode = "TienphongBank";
        list.add(tienphong);

        BankInfo acb = new BankInfo();
        acb.bankName = "Ngân hàng Á Châu";
        acb.bankCode = "ACB";
        list.add(acb);

        BankInfo ocb = new BankInfo();
        ocb.bankName = "Ngân hàng Phương Đông";
        ocb.bankCode = "OCB";
        list.add(ocb);

        BankInfo hdbank = new BankInfo();
        hdbank.bankName = "Ngân hàng TMCP Phát Triển TP Hồ Chí Minh";
        hdbank.bankCode = "HDBank";
        list.add(hdbank);

        BankInfo navibank = new BankInfo();
        navibank.bankName = "Ngân hàng TMCP Quốc dân";
        navibank.bankCode = "NaviBank";
        list.add(navibank);

        BankInfo vietABank = new BankInfo();
        vietABank.bankName = "Ngân hàng Việt Á";
        vietABank.bankCode = "VietABank";
        list.add(vietABank);

        // Repeats the name and code of the entry at position 24, so the list contains that bank
        // twice.
        BankInfo navibank2 = new BankInfo();
        navibank2.bankName = "Ngân hàng TMCP Quốc dân";
        navibank2.bankCode = "NaviBank";
        list.add(navibank2);

        BankInfo lienViet = new BankInfo();
        lienViet.bankName = "Ngân hàng Bưu điện Liên Việt";
        lienViet.bankCode = "LienVietPostBank";
        list.add(lienViet);

        BankInfo baoVietBank = new BankInfo();
        baoVietBank.bankName = "BaoVietBank - Ngân hàng Bảo Việt";
        baoVietBank.bankCode = "BaoVietBank";
        list.add(baoVietBank);

        return list;
    }

}
