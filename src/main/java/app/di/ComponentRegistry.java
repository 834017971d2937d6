/*
 * Builds and holds a large set of provider fields, one per integer index, and combines three of
 * them into a CancelCheck. Almost every field is created by calling HashUtils.link with this
 * instance and the index in the field's name. The fields for indices 67, 202 and 208 instead pass
 * a new ComponentProvider(this, n) to fc.a_2.a. Java runs all of these initializers in declaration
 * order during construction, and only afterwards does the constructor store the dc.a_2 it was
 * given. newContext later reads providers 15, 17 and 20, passes the first two to ServiceModule,
 * and passes all three to CancelCheck.create.
 */
package app.di;

import cancel.CancelCheck;
import mediaserver.ExternalIds;
import app.privavia.PrivaViaRepository;
import app.network.ServiceModule;
import app.profile.ui.ProfileSource;
import util.HashUtils;

/**
 * Extends SingletonComponentImpl and overrides its newContext. Because the class is final, no
 * subclass can add providers or change the field layout below.
 */
public final class ComponentRegistry extends SingletonComponentImpl {
    /**
     * Refers back to the instance itself. As the first declared field, it is assigned before any
     * provider initializer runs, so code reading it during those initializers already finds it
     * set.
     */
    public final ComponentRegistry self = this;

    /**
     * Java runs every field initializer below before the constructor body, and this field is
     * assigned only in that body. Any code run while the providers are being built that reads this
     * field therefore sees null.
     */
    public final dc.a_2 component;

    /**
     * Each provider field passes this instance and the number in its own name to HashUtils.link.
     * The fields are not declared in numeric order (5, 4, 3, 2, 6, ...), and Java runs
     * initializers in declaration order, so the link calls happen in that order too. Moving a
     * field changes when its call runs relative to the others.
     */
    public final fc.c_2 provider5 = HashUtils.link(this, 5);

    public final fc.c_2 provider4 = HashUtils.link(this, 4);

    public final fc.c_2 provider3 = HashUtils.link(this, 3);

    public final fc.c_2 provider2 = HashUtils.link(this, 2);

    public final fc.c_2 provider6 = HashUtils.link(this, 6);

    public final fc.c_2 provider7 = HashUtils.link(this, 7);

    public final fc.c_2 provider8 = HashUtils.link(this, 8);

    public final fc.c_2 provider9 = HashUtils.link(this, 9);

    public final fc.c_2 provider11 = HashUtils.link(this, 11);

    public final fc.c_2 provider13 = HashUtils.link(this, 13);

    public final fc.c_2 provider12 = HashUtils.link(this, 12);

    public final fc.c_2 provider14 = HashUtils.link(this, 14);

    public final fc.c_2 provider16 = HashUtils.link(this, 16);

    public final fc.c_2 provider15 = HashUtils.link(this, 15);

    public final fc.c_2 provider18 = HashUtils.link(this, 18);

    public final fc.c_2 provider19 = HashUtils.link(this, 19);

    public final fc.c_2 provider17 = HashUtils.link(this, 17);

    public final fc.c_2 provider20 = HashUtils.link(this, 20);

    public final fc.c_2 provider22 = HashUtils.link(this, 22);

    public final fc.c_2 provider21 = HashUtils.link(this, 21);

    /**
     * Index 10 is declared here, after providers 11 through 21, not next to provider9. If the
     * order of the link calls matters, keep this position when editing nearby fields.
     */
    public final fc.c_2 provider10 = HashUtils.link(this, 10);

    public final fc.c_2 provider25 = HashUtils.link(this, 25);

    public final fc.c_2 provider24 = HashUtils.link(this, 24);

    public final fc.c_2 provider23 = HashUtils.link(this, 23);

    /**
     * provider1 is declared only after provider2 through provider25 are all created above it. The
     * number in a field's name says nothing about when its link call runs.
     */
    public final fc.c_2 provider1 = HashUtils.link(this, 1);

    public final fc.c_2 provider28 = HashUtils.link(this, 28);

    public final fc.c_2 provider27 = HashUtils.link(this, 27);

    public final fc.c_2 provider26 = HashUtils.link(this, 26);

    public final fc.c_2 provider30 = HashUtils.link(this, 30);

    public final fc.c_2 provider29 = HashUtils.link(this, 29);

    public final fc.c_2 provider32 = HashUtils.link(this, 32);

    public final fc.c_2 provider31 = HashUtils.link(this, 31);

    public final fc.c_2 provider34 = HashUtils.link(this, 34);

    public final fc.c_2 provider38 = HashUtils.link(this, 38);

    public final fc.c_2 provider37 = HashUtils.link(this, 37);

    public final fc.c_2 provider36 = HashUtils.link(this, 36);

    public final fc.c_2 provider35 = HashUtils.link(this, 35);

    public final fc.c_2 provider33 = HashUtils.link(this, 33);

    public final fc.c_2 provider40 = HashUtils.link(this, 40);

    public final fc.c_2 provider44 = HashUtils.link(this, 44);

    public final fc.c_2 provider47 = HashUtils.link(this, 47);

    public final fc.c_2 provider46 = HashUtils.link(this, 46);

    public final fc.c_2 provider48 = HashUtils.link(this, 48);

    public final fc.c_2 provider45 = HashUtils.link(this, 45);

    public final fc.c_2 provider43 = HashUtils.link(this, 43);

    public final fc.c_2 provider49 = HashUtils.link(this, 49);

    public final fc.c_2 provider42 = HashUtils.link(this, 42);

    public final fc.c_2 provider54 = HashUtils.link(this, 54);

    public final fc.c_2 provider53 = HashUtils.link(this, 53);

    public final fc.c_2 provider52 = HashUtils.link(this, 52);

    public final fc.c_2 provider56 = HashUtils.link(this, 56);

    public final fc.c_2 provider55 = HashUtils.link(this, 55);

    public final fc.c_2 provider58 = HashUtils.link(this, 58);

    public final fc.c_2 provider57 = HashUtils.link(this, 57);

    public final fc.c_2 provider61 = HashUtils.link(this, 61);

    public final fc.c_2 provider60 = HashUtils.link(this, 60);

    public final fc.c_2 provider59 = HashUtils.link(this, 59);

    public final fc.c_2 provider62 = HashUtils.link(this, 62);

    public final fc.c_2 provider63 = HashUtils.link(this, 63);

    public final fc.c_2 provider64 = HashUtils.link(this, 64);

    public final fc.c_2 provider51 = HashUtils.link(this, 51);

    public final fc.c_2 provider50 = HashUtils.link(this, 50);

    public final fc.c_2 provider69 = HashUtils.link(this, 69);

    public final fc.c_2 provider70 = HashUtils.link(this, 70);

    public final fc.c_2 provider68 = HashUtils.link(this, 68);

    /**
     * Unlike its neighbours, index 67 is built by constructing a ComponentProvider from this
     * instance and 67 and handing it to fc.a_2.a, not by a HashUtils.link call. Edits made only to
     * the HashUtils.link calls leave this field's construction unchanged.
     */
    public final fc.c_2 provider67 = fc.a_2.a(new ComponentProvider(this, 67));

    public final fc.c_2 provider71 = HashUtils.link(this, 71);

    public final fc.c_2 provider72 = HashUtils.link(this, 72);

    public final fc.c_2 provider66 = HashUtils.link(this, 66);

    public final fc.c_2 provider65 = HashUtils.link(this, 65);

    public final fc.c_2 provider41 = HashUtils.link(this, 41);

    public final fc.c_2 provider73 = HashUtils.link(this, 73);

    public final fc.c_2 provider39 = HashUtils.link(this, 39);

    public final fc.c_2 provider75 = HashUtils.link(this, 75);

    public final fc.c_2 provider76 = HashUtils.link(this, 76);

    public final fc.c_2 provider74 = HashUtils.link(this, 74);

    public final fc.c_2 provider78 = HashUtils.link(this, 78);

    public final fc.c_2 provider77 = HashUtils.link(this, 77);

    public final fc.c_2 provider81 = HashUtils.link(this, 81);

    public final fc.c_2 provider82 = HashUtils.link(this, 82);

    public final fc.c_2 provider83 = HashUtils.link(this, 83);

    public final fc.c_2 provider80 = HashUtils.link(this, 80);

    public final fc.c_2 provider84 = HashUtils.link(this, 84);

    public final fc.c_2 provider85 = HashUtils.link(this, 85);

    public final fc.c_2 provider86 = HashUtils.link(this, 86);

    public final fc.c_2 provider79 = HashUtils.link(this, 79);

    public final fc.c_2 provider87 = HashUtils.link(this, 87);

    public final fc.c_2 provider89 = HashUtils.link(this, 89);

    public final fc.c_2 provider90 = HashUtils.link(this, 90);

    public final fc.c_2 provider92 = HashUtils.link(this, 92);

    public final fc.c_2 provider91 = HashUtils.link(this, 91);

    public final fc.c_2 provider94 = HashUtils.link(this, 94);

    public final fc.c_2 provider93 = HashUtils.link(this, 93);

    public final fc.c_2 provider88 = HashUtils.link(this, 88);

    public final fc.c_2 provider98 = HashUtils.link(this, 98);

    public final fc.c_2 provider97 = HashUtils.link(this, 97);

    public final fc.c_2 provider99 = HashUtils.link(this, 99);

    public final fc.c_2 provider101 = HashUtils.link(this, 101);

    public final fc.c_2 provider100 = HashUtils.link(this, 100);

    public final fc.c_2 provider96 = HashUtils.link(this, 96);

    public final fc.c_2 provider103 = HashUtils.link(this, 103);

    public final fc.c_2 provider102 = HashUtils.link(this, 102);

    public final fc.c_2 provider95 = HashUtils.link(this, 95);

    public final fc.c_2 provider107 = HashUtils.link(this, 107);

    public final fc.c_2 provider109 = HashUtils.link(this, 109);

    public final fc.c_2 provider108 = HashUtils.link(this, 108);

    public final fc.c_2 provider106 = HashUtils.link(this, 106);

    public final fc.c_2 provider111 = HashUtils.link(this, 111);

    public final fc.c_2 provider110 = HashUtils.link(this, 110);

    public final fc.c_2 provider112 = HashUtils.link(this, 112);

    public final fc.c_2 provider105 = HashUtils.link(this, 105);

    public final fc.c_2 provider104 = HashUtils.link(this, 104);

    public final fc.c_2 provider113 = HashUtils.link(this, 113);

    /**
     * Index 0 is declared after provider1 through provider113. Its link call therefore runs after
     * more than a hundred other providers have already been created.
     */
    public final fc.c_2 provider0 = HashUtils.link(this, 0);

    public final fc.c_2 provider116 = HashUtils.link(this, 116);

    public final fc.c_2 provider115 = HashUtils.link(this, 115);

    public final fc.c_2 provider114 = HashUtils.link(this, 114);

    public final fc.c_2 provider117 = HashUtils.link(this, 117);

    public final fc.c_2 provider118 = HashUtils.link(this, 118);

    public final fc.c_2 provider119 = HashUtils.link(this, 119);

    public final fc.c_2 provider120 = HashUtils.link(this, 120);

    public final fc.c_2 provider121 = HashUtils.link(this, 121);

    public final fc.c_2 provider122 = HashUtils.link(this, 122);

    public final fc.c_2 provider124 = HashUtils.link(this, 124);

    public final fc.c_2 provider125 = HashUtils.link(this, 125);

    public final fc.c_2 provider126 = HashUtils.link(this, 126);

    public final fc.c_2 provider123 = HashUtils.link(this, 123);

    public final fc.c_2 provider127 = HashUtils.link(this, 127);

    public final fc.c_2 provider128 = HashUtils.link(this, 128);

    public final fc.c_2 provider129 = HashUtils.link(this, 129);

    public final fc.c_2 provider131 = HashUtils.link(this, 131);

    public final fc.c_2 provider132 = HashUtils.link(this, 132);

    public final fc.c_2 provider130 = HashUtils.link(this, 130);

    public final fc.c_2 provider133 = HashUtils.link(this, 133);

    public final fc.c_2 provider135 = HashUtils.link(this, 135);

    public final fc.c_2 provider136 = HashUtils.link(this, 136);

    public final fc.c_2 provider134 = HashUtils.link(this, 134);

    public final fc.c_2 provider142 = HashUtils.link(this, 142);

    public final fc.c_2 provider141 = HashUtils.link(this, 141);

    public final fc.c_2 provider140 = HashUtils.link(this, 140);

    public final fc.c_2 provider144 = HashUtils.link(this, 144);

    public final fc.c_2 provider143 = HashUtils.link(this, 143);

    public final fc.c_2 provider139 = HashUtils.link(this, 139);

    public final fc.c_2 provider138 = HashUtils.link(this, 138);

    public final fc.c_2 provider146 = HashUtils.link(this, 146);

    public final fc.c_2 provider147 = HashUtils.link(this, 147);

    public final fc.c_2 provider145 = HashUtils.link(this, 145);

    public final fc.c_2 provider150 = HashUtils.link(this, 150);

    public final fc.c_2 provider149 = HashUtils.link(this, 149);

    public final fc.c_2 provider152 = HashUtils.link(this, 152);

    public final fc.c_2 provider151 = HashUtils.link(this, 151);

    public final fc.c_2 provider154 = HashUtils.link(this, 154);

    public final fc.c_2 provider153 = HashUtils.link(this, 153);

    public final fc.c_2 provider155 = HashUtils.link(this, 155);

    public final fc.c_2 provider148 = HashUtils.link(this, 148);

    public final fc.c_2 provider160 = HashUtils.link(this, 160);

    public final fc.c_2 provider159 = HashUtils.link(this, 159);

    public final fc.c_2 provider158 = HashUtils.link(this, 158);

    public final fc.c_2 provider157 = HashUtils.link(this, 157);

    public final fc.c_2 provider163 = HashUtils.link(this, 163);

    public final fc.c_2 provider162 = HashUtils.link(this, 162);

    public final fc.c_2 provider161 = HashUtils.link(this, 161);

    public final fc.c_2 provider156 = HashUtils.link(this, 156);

    public final fc.c_2 provider164 = HashUtils.link(this, 164);

    public final fc.c_2 provider165 = HashUtils.link(this, 165);

    /**
     * provider137 is created after providers 138 through 165 above it, another place where
     * declaration order and index order differ.
     */
    public final fc.c_2 provider137 = HashUtils.link(this, 137);

    public final fc.c_2 provider167 = HashUtils.link(this, 167);

    public final fc.c_2 provider168 = HashUtils.link(this, 168);

    public final fc.c_2 provider166 = HashUtils.link(this, 166);

    public final fc.c_2 provider169 = HashUtils.link(this, 169);

    public final fc.c_2 provider170 = HashUtils.link(this, 170);

    public final fc.c_2 provider171 = HashUtils.link(this, 171);

    public final fc.c_2 provider172 = HashUtils.link(this, 172);

    public final fc.c_2 provider173 = HashUtils.link(this, 173);

    public final fc.c_2 provider174 = HashUtils.link(this, 174);

    public final fc.c_2 provider176 = HashUtils.link(this, 176);

    public final fc.c_2 provider181 = HashUtils.link(this, 181);

    public final fc.c_2 provider180 = HashUtils.link(this, 180);

    public final fc.c_2 provider179 = HashUtils.link(this, 179);

    public final fc.c_2 provider178 = HashUtils.link(this, 178);

    public final fc.c_2 provider177 = HashUtils.link(this, 177);

    public final fc.c_2 provider175 = HashUtils.link(this, 175);

    public final fc.c_2 provider184 = HashUtils.link(this, 184);

    public final fc.c_2 provider183 = HashUtils.link(this, 183);

    public final fc.c_2 provider185 = HashUtils.link(this, 185);

    public final fc.c_2 provider182 = HashUtils.link(this, 182);

    public final fc.c_2 provider186 = HashUtils.link(this, 186);

    public final fc.c_2 provider189 = HashUtils.link(this, 189);

    public final fc.c_2 provider188 = HashUtils.link(this, 188);

    public final fc.c_2 provider191 = HashUtils.link(this, 191);

    public final fc.c_2 provider190 = HashUtils.link(this, 190);

    public final fc.c_2 provider187 = HashUtils.link(this, 187);

    public final fc.c_2 provider192 = HashUtils.link(this, 192);

    public final fc.c_2 provider193 = HashUtils.link(this, 193);

    public final fc.c_2 provider194 = HashUtils.link(this, 194);

    public final fc.c_2 provider195 = HashUtils.link(this, 195);

    public final fc.c_2 provider196 = HashUtils.link(this, 196);

    public final fc.c_2 provider198 = HashUtils.link(this, 198);

    public final fc.c_2 provider197 = HashUtils.link(this, 197);

    public final fc.c_2 provider199 = HashUtils.link(this, 199);

    public final fc.c_2 provider200 = HashUtils.link(this, 200);

    public final fc.c_2 provider201 = HashUtils.link(this, 201);

    public final fc.c_2 provider205 = HashUtils.link(this, 205);

    public final fc.c_2 provider204 = HashUtils.link(this, 204);

    public final fc.c_2 provider203 = HashUtils.link(this, 203);

    public final fc.c_2 provider207 = HashUtils.link(this, 207);

    public final fc.c_2 provider206 = HashUtils.link(this, 206);

    /**
     * Index 202 uses the same ComponentProvider form as index 67, passed to fc.a_2.a in place of
     * HashUtils.link. The next field, index 208, does the same.
     */
    public final fc.c_2 provider202 = fc.a_2.a(new ComponentProvider(this, 202));

    public final fc.c_2 provider208 = fc.a_2.a(new ComponentProvider(this, 208));

    public final fc.c_2 provider211 = HashUtils.link(this, 211);

    public final fc.c_2 provider210 = HashUtils.link(this, 210);

    public final fc.c_2 provider209 = HashUtils.link(this, 209);

    public final fc.c_2 provider212 = HashUtils.link(this, 212);

    public final fc.c_2 provider213 = HashUtils.link(this, 213);

    public final fc.c_2 provider214 = HashUtils.link(this, 214);

    public final fc.c_2 provider215 = HashUtils.link(this, 215);

    public final fc.c_2 provider218 = HashUtils.link(this, 218);

    public final fc.c_2 provider217 = HashUtils.link(this, 217);

    public final fc.c_2 provider221 = HashUtils.link(this, 221);

    public final fc.c_2 provider220 = HashUtils.link(this, 220);

    public final fc.c_2 provider222 = HashUtils.link(this, 222);

    public final fc.c_2 provider219 = HashUtils.link(this, 219);

    public final fc.c_2 provider224 = HashUtils.link(this, 224);

    public final fc.c_2 provider223 = HashUtils.link(this, 223);

    public final fc.c_2 provider216 = HashUtils.link(this, 216);

    public final fc.c_2 provider225 = HashUtils.link(this, 225);

    public final fc.c_2 provider226 = HashUtils.link(this, 226);

    public final fc.c_2 provider227 = HashUtils.link(this, 227);

    public final fc.c_2 provider229 = HashUtils.link(this, 229);

    public final fc.c_2 provider228 = HashUtils.link(this, 228);

    public final fc.c_2 provider230 = HashUtils.link(this, 230);

    public final fc.c_2 provider231 = HashUtils.link(this, 231);

    public final fc.c_2 provider232 = HashUtils.link(this, 232);

    public final fc.c_2 provider233 = HashUtils.link(this, 233);

    public final fc.c_2 provider234 = HashUtils.link(this, 234);

    public final fc.c_2 provider237 = HashUtils.link(this, 237);

    public final fc.c_2 provider236 = HashUtils.link(this, 236);

    public final fc.c_2 provider235 = HashUtils.link(this, 235);

    public final fc.c_2 provider238 = HashUtils.link(this, 238);

    public final fc.c_2 provider241 = HashUtils.link(this, 241);

    public final fc.c_2 provider240 = HashUtils.link(this, 240);

    public final fc.c_2 provider242 = HashUtils.link(this, 242);

    public final fc.c_2 provider239 = HashUtils.link(this, 239);

    public final fc.c_2 provider244 = HashUtils.link(this, 244);

    public final fc.c_2 provider243 = HashUtils.link(this, 243);

    public final fc.c_2 provider245 = HashUtils.link(this, 245);

    public final fc.c_2 provider246 = HashUtils.link(this, 246);

    public final fc.c_2 provider249 = HashUtils.link(this, 249);

    public final fc.c_2 provider248 = HashUtils.link(this, 248);

    public final fc.c_2 provider247 = HashUtils.link(this, 247);

    public final fc.c_2 provider250 = HashUtils.link(this, 250);

    /**
     * This is the last provider declared, so its initializer is the final one to run before the
     * constructor body assigns component.
     */
    public final fc.c_2 provider251 = HashUtils.link(this, 251);

    /**
     * Receives the dc.a_2 instance. The constructor itself calls get on none of the provider
     * fields; it only completes construction after they have all been created.
     */
    public ComponentRegistry(dc.a_2 component) {
        // Stored exactly as passed, with no null check. A null argument reaches component
        // unchanged and is only noticed wherever that field is later used.
        this.component = component;
    }

    /**
     * On each call, reads three providers and returns whatever CancelCheck.create builds from
     * them. Whether later calls receive the same objects depends on what those providers return,
     * which nothing in this class controls.
     */
    @Override
    public CancelCheck newContext() {
        // The cast throws ClassCastException if provider15 yields anything other than a
        // PrivaViaRepository, and it does so before anything is registered.
        PrivaViaRepository privaViaRepository = (PrivaViaRepository) this.provider15.get();
        // The repository goes to ServiceModule.provideStore before provider17 is read. If that
        // later read or its cast fails, this call has already run and is not undone.
        ServiceModule.provideStore(privaViaRepository);
        // A value from provider17 that is not an ExternalIds throws ClassCastException here. That
        // happens after provideStore has run but before provideRepository is called.
        ExternalIds extIdsRepo = (ExternalIds) this.provider17.get();
        // Only the external ids repository goes to provideRepository. The ProfileSource from
        // provider20 goes to nothing but CancelCheck.create.
        ServiceModule.provideRepository(extIdsRepo);
        // provider20.get() and its cast are evaluated only now, as an argument, after both
        // ServiceModule calls. A failed ProfileSource cast therefore leaves the store and the
        // repository already provided. The three values are passed in the order store repository,
        // external ids, profile source.
        return CancelCheck.create(privaViaRepository, extIdsRepo, (ProfileSource) this.provider20.get());
    }

}
