-- The drug-index database, built once by MainScreenActivity: every statement ends its last line.
CREATE TABLE Medicines (
    SlNo INTEGER PRIMARY KEY,
    PackageName TEXT NOT NULL DEFAULT '',
    PackageSize TEXT NOT NULL DEFAULT '',
    DosageFormIcon TEXT NOT NULL DEFAULT '',
    GenericName TEXT NOT NULL DEFAULT '',
    ATC1 TEXT NOT NULL DEFAULT '',
    ATC2 TEXT NOT NULL DEFAULT '',
    ATC3 TEXT NOT NULL DEFAULT '',
    PublicPrice TEXT NOT NULL DEFAULT '',
    Agent TEXT NOT NULL DEFAULT '',
    Manufacturer TEXT NOT NULL DEFAULT '',
    Description TEXT NOT NULL DEFAULT '',
    Indication TEXT NOT NULL DEFAULT '',
    Pharmacodynamics TEXT NOT NULL DEFAULT '',
    Mechanism TEXT NOT NULL DEFAULT '',
    Toxicity TEXT NOT NULL DEFAULT '',
    Metabolism TEXT NOT NULL DEFAULT '',
    Absorption TEXT NOT NULL DEFAULT '',
    HalfLife TEXT NOT NULL DEFAULT '',
    ProteinBinding TEXT NOT NULL DEFAULT '',
    RouteOfElimination TEXT NOT NULL DEFAULT '',
    VolumeOfDistribution TEXT NOT NULL DEFAULT '',
    Clearance TEXT NOT NULL DEFAULT ''
);
CREATE TABLE LEVEL1 (
    FIRST_LEVEL TEXT NOT NULL DEFAULT '',
    FIRST_LEVEL_DETAILS TEXT NOT NULL DEFAULT ''
);
CREATE TABLE LEVEL2 (
    SECOND_LEVEL TEXT NOT NULL DEFAULT '',
    SECOND_LEVEL_DETAILS TEXT NOT NULL DEFAULT ''
);
-- Sample data: invented medicines, not a real drug index.
INSERT INTO LEVEL1 (FIRST_LEVEL, FIRST_LEVEL_DETAILS) VALUES
    ('A', 'Alimentary tract and metabolism'),
    ('J', 'Antiinfectives for systemic use'),
    ('N', 'Nervous system'),
    ('R', 'Respiratory system');
INSERT INTO LEVEL2 (SECOND_LEVEL, SECOND_LEVEL_DETAILS) VALUES
    ('A02', 'Drugs for acid related disorders'),
    ('J01', 'Antibacterials for systemic use'),
    ('N02', 'Analgesics'),
    ('N05', 'Psycholeptics'),
    ('R03', 'Drugs for obstructive airway diseases');
INSERT INTO Medicines (SlNo, PackageName, PackageSize, DosageFormIcon, GenericName, ATC1, ATC2, ATC3,
    PublicPrice, Agent, Manufacturer, Description, Indication, Pharmacodynamics, Mechanism, Toxicity,
    Metabolism, Absorption, HalfLife, ProteinBinding, RouteOfElimination, VolumeOfDistribution, Clearance) VALUES
    (1, 'Febranol 500mg tablets', '20 tablets', 'TABLET', 'Paracetamol', 'N02BE01', '', '',
     '0.600', 'Sample agent', 'Sample pharma', 'analgesic and antipyretic. used for mild pain', 'fever. headache',
     'raises the pain threshold', 'inhibits prostaglandin synthesis in the brain', 'liver damage in overdose',
     'mostly in the liver', 'rapid from the gut', '2 hours', '', 'urine', '1 l/kg', '5 ml/min/kg'),
    (2, 'Febranol syrup 120mg/5ml', '100 ml', 'LIQUID', 'Paracetamol', 'N02BE01', '', '',
     '0.850', 'Sample agent', 'Sample pharma', 'paediatric syrup. sugar free', 'fever in children',
     '', '', '', '', '', '', '', '', '', ''),
    (3, 'Amoxal 500mg capsules', '21 capsules', 'CAPSULE', 'Amoxicillin', 'J01CA04', '', '',
     '1.200', 'Sample agent', 'Sample biotech', 'penicillin antibiotic', 'chest infections',
     '', 'blocks bacterial cell wall synthesis', '', '', 'well absorbed', '1 hour', '20%', 'urine', '', ''),
    (4, 'Gastrolex 40mg injection', '1 vial', 'INJECTION', 'Omeprazole', 'A02BC01', '', '',
     '3.500', 'Other agent', 'Sample pharma', 'proton pump inhibitor', 'peptic ulcer',
     '', '', '', '', '', '', '', '', '', ''),
    (5, 'Bronchovent inhaler', '200 doses', 'INHALATION', 'Salbutamol', 'R03AC02', 'R03CC02', '',
     '2.100', 'Other agent', 'Sample biotech', 'short acting bronchodilator', 'asthma',
     '', '', '', '', '', '', '', '', '', ''),
    (6, 'Calmazep 5mg tablets', '30 tablets', 'TABLET', 'Diazepam', 'N05BA01', '', '',
     '0.900', 'Other agent', 'Sample pharma', 'benzodiazepine', 'anxiety',
     '', '', '', '', '', '', '', '', '', '');
